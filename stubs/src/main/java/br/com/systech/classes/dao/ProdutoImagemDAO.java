/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.dao;

import br.com.systech.classes.beans.ProdutoImagem;
import br.com.zendavex.configuracao.ConexaoMAIN;
import br.com.zendavex.exceptions.SyncCaixaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ProdutoImagemDAO {

    /**
     * Lê do Gerente a imagem do produto informado; código 0 quando o produto não tem imagem.
     */
    public ProdutoImagem getImagemPorIDProduto(String codigo_produto) throws SyncCaixaException {
        ProdutoImagem produtoImagem = new ProdutoImagem();
        Connection conexao = null;
        PreparedStatement statment = null;
        String sql = "SELECT * FROM PRODUTO_IMAGEM WHERE CODIGO_PRODUTO = ?";
        try {
            conexao = ConexaoMAIN.conexao();
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo_produto);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                produtoImagem.setCodigo(rs.getInt("CODIGO_PRODUTO"));
                produtoImagem.setImagem(rs.getBytes("IMAGEM"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncCaixaException("OBTER PRODUTO_IMAGEM " + codigo_produto, ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncCaixaException("FECHAR CONEXAO PRODUTO_IMAGEM", ex);
            }
        }
        return produtoImagem;
    }
}
