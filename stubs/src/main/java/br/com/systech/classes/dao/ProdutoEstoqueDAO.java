/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.dao;

import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.beans.Produto;
import br.com.systech.classes.beans.ProdutoEstoque;
import br.com.zendavex.configuracao.ConexaoMAIN;
import br.com.zendavex.exceptions.SyncCaixaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;

public class ProdutoEstoqueDAO {

    /**
     * Lê do Gerente o estoque do produto informado (o da menor empresa, se houver mais de um); um
     * estoque vazio quando não existe.
     */
    public ProdutoEstoque get(String codigo_produto) throws SyncCaixaException {
        ProdutoEstoque produtoEstoque = new ProdutoEstoque();
        Connection conexao = null;
        PreparedStatement statment = null;
        String sql = "SELECT * FROM PRODUTO_ESTOQUE WHERE CODIGO_PRODUTO = ? ORDER BY CODIGO_EMPRESA";
        try {
            conexao = ConexaoMAIN.conexao();
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo_produto);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                produtoEstoque.setCodigo_empresa(new Empresa(rs.getInt("CODIGO_EMPRESA")));
                produtoEstoque.setCodigo_produto(new Produto(rs.getInt("CODIGO_PRODUTO")));
                produtoEstoque.setSaldo(rs.getBigDecimal("SALDO"));
                produtoEstoque.setData_ultima_atualizacao(rs.getObject("DATA_ULTIMA_ATUALIZACAO", LocalDateTime.class));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncCaixaException("OBTER PRODUTO_ESTOQUE " + codigo_produto, ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncCaixaException("FECHAR CONEXAO PRODUTO_ESTOQUE", ex);
            }
        }
        return produtoEstoque;
    }
}
