/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.dao;

import br.com.systech.classes.beans.Produto;
import br.com.systech.classes.beans.ProdutoInsumo;
import br.com.zendavex.configuracao.ConexaoMAIN;
import br.com.zendavex.exceptions.SyncCaixaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ProdutoInsumoDAO {

    /**
     * Lê do Gerente o insumo do código informado; um insumo vazio (código 0) quando não existe.
     */
    public ProdutoInsumo get(String codigo) throws SyncCaixaException {
        ProdutoInsumo produtoInsumo = new ProdutoInsumo();
        Connection conexao = null;
        PreparedStatement statment = null;
        String sql = "SELECT * FROM PRODUTO_INSUMO WHERE CODIGO = ?";
        try {
            conexao = ConexaoMAIN.conexao();
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                produtoInsumo.setCodigo(rs.getInt("CODIGO"));
                produtoInsumo.setCodigo_produto(new Produto(rs.getInt("CODIGO_PRODUTO")));
                produtoInsumo.setCodigo_produto_insumo(new Produto(rs.getInt("CODIGO_PRODUTO_INSUMO")));
                produtoInsumo.setQuantidade(rs.getBigDecimal("QUANTIDADE"));
                produtoInsumo.setPercentual_quebra(rs.getBigDecimal("PERCENTUAL_QUEBRA"));
                produtoInsumo.setData(rs.getString("DATA"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncCaixaException("OBTER PRODUTO_INSUMO " + codigo, ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncCaixaException("FECHAR CONEXAO PRODUTO_INSUMO", ex);
            }
        }
        return produtoInsumo;
    }
}
