/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.dao;

import br.com.systech.classes.beans.Produto;
import br.com.systech.classes.beans.ProdutoDerivado;
import br.com.zendavex.configuracao.ConexaoMAIN;
import br.com.zendavex.exceptions.SyncCaixaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ProdutoDerivadoDAO {

    /**
     * Lê do Gerente os percentuais de derivado do produto informado; código 0 quando não existem.
     */
    public ProdutoDerivado getProdutoDerivado(String codigo_produto) throws SyncCaixaException {
        ProdutoDerivado produtoDerivado = new ProdutoDerivado();
        Connection conexao = null;
        PreparedStatement statment = null;
        String sql = "SELECT * FROM PRODUTO_DERIVADO WHERE CODIGO_PRODUTO = ?";
        try {
            conexao = ConexaoMAIN.conexao();
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo_produto);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                produtoDerivado.setCodigo(rs.getInt("CODIGO_PRODUTO"));
                produtoDerivado.setProduto(new Produto(rs.getInt("CODIGO_PRODUTO")));
                produtoDerivado.setPercentual_glp(rs.getBigDecimal("PERCENTUAL_GLP"));
                produtoDerivado.setPercentual_glpnn(rs.getBigDecimal("PERCENTUAL_GLGNN"));
                produtoDerivado.setPercentual_glpni(rs.getBigDecimal("PERCENTUAL_GLGNI"));
                produtoDerivado.setValor_partida(rs.getBigDecimal("VALOR_PARTIDA"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncCaixaException("OBTER PRODUTO_DERIVADO " + codigo_produto, ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncCaixaException("FECHAR CONEXAO PRODUTO_DERIVADO", ex);
            }
        }
        return produtoDerivado;
    }
}
