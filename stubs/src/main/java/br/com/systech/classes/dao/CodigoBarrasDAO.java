/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.dao;

import br.com.systech.classes.beans.CodigoBarras;
import br.com.zendavex.configuracao.ConexaoMAIN;
import br.com.zendavex.exceptions.SyncCaixaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CodigoBarrasDAO {

    /**
     * Lê do Gerente o código de barras do código informado, com seu produto; um código de barras
     * vazio (código 0) quando não existe.
     */
    public CodigoBarras get(String codigo) throws SyncCaixaException {
        CodigoBarras codigoBarras = new CodigoBarras();
        Connection conexao = null;
        PreparedStatement statment = null;
        String sql = "SELECT * FROM CODIGO_BARRAS_VENDA WHERE CODIGO = ?";
        try {
            conexao = ConexaoMAIN.conexao();
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                codigoBarras.setCodigo(rs.getInt("CODIGO"));
                codigoBarras.setProduto(new ProdutoDAO(new ProdutoEstoqueDAO()).get(rs.getString("CODIGO_PRODUTO")));
                codigoBarras.setCodigo_barras(rs.getString("CODIGO_BARRAS"));
                codigoBarras.setMultiplicador(rs.getString("MULTIPLICADOR"));
                codigoBarras.setUnidade_medida(rs.getString("UNIDADE_MEDIDA"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncCaixaException("OBTER CODIGO_BARRAS_VENDA " + codigo, ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncCaixaException("FECHAR CONEXAO CODIGO_BARRAS_VENDA", ex);
            }
        }
        return codigoBarras;
    }
}
