/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.dao;

import br.com.nfce.classes.beans.Empresa;
import br.com.nfce.classes.beans.Estoque;
import br.com.nfce.classes.beans.Produto;
import br.com.nfce.classes.beans.ProdutoEstoque;
import br.com.nfce.classes.beans.Usuario;
import br.com.nfce.classes.biblioteca.BibliotecaDatas;
import br.com.zendavex.configuracao.ConexaoCAIXA;
import br.com.zendavex.exceptions.SyncException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ProdutoEstoqueDAO {

    private Connection conexao;
    private PreparedStatement statment;

    /**
     * Lê o saldo do produto no PDV pelo CODIGO_PRODUTO; sem registro, devolve o saldo vazio.
     */
    public ProdutoEstoque get(String codigo_produto) throws SyncException {
        ProdutoEstoque produtoEstoque = new ProdutoEstoque();
        try {
            conexao = ConexaoCAIXA.conexao();
            String sql = "SELECT * FROM PRODUTO_ESTOQUE WHERE CODIGO_PRODUTO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo_produto);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                produtoEstoque.setCodigo_empresa(new Empresa(rs.getInt("CODIGO_EMPRESA")));
                produtoEstoque.setCodigo_produto(new Produto(rs.getInt("CODIGO_PRODUTO")));
                produtoEstoque.setSaldo(rs.getBigDecimal("SALDO"));
                produtoEstoque.setData_ultima_atualizacao(rs.getString("DATA_ULTIMA_ATUALIZACAO") != null ? BibliotecaDatas.parse(rs.getString("DATA_ULTIMA_ATUALIZACAO").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncException("OBTER PRODUTO_ESTOQUE " + codigo_produto + ": " + ex.getMessage(), ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncException("Erro na conexão", ex);
            }
        }
        return produtoEstoque;
    }

    /**
     * Lê o movimento de estoque do PDV pelo CODIGO; devolve null sem registro. Referências nulas
     * ficam nulas.
     */
    public Estoque getEstoque(int codigo) throws SyncException {
        Estoque estoque = null;
        try {
            conexao = ConexaoCAIXA.conexao();
            String sql = "SELECT * FROM ESTOQUE WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                estoque = new Estoque();
                estoque.setCodigo_empresa(rs.getString("CODIGO_EMPRESA") != null ? new Empresa(rs.getInt("CODIGO_EMPRESA")) : null);
                estoque.setCodigo_usuario(rs.getString("CODIGO_USUARIO") != null ? new Usuario(rs.getInt("CODIGO_USUARIO")) : null);
                estoque.setCodigo_produto(rs.getString("CODIGO_PRODUTO") != null ? new Produto(rs.getInt("CODIGO_PRODUTO")) : null);
                estoque.setQuantidade(rs.getBigDecimal("QUANTIDADE"));
                estoque.setData_entrada(rs.getString("DATA_ENTRADA") != null ? BibliotecaDatas.parse(rs.getString("DATA_ENTRADA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                estoque.setOperacao(rs.getString("OPERACAO"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncException("OBTER ESTOQUE " + codigo + ": " + ex.getMessage(), ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncException("Erro na conexão", ex);
            }
        }
        return estoque;
    }
}
