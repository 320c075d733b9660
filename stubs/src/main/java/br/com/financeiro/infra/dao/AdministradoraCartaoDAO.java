/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.dao;

import br.com.financeiro.infra.beans.AdministradoraCartao;
import br.com.financeiro.infra.beans.Bandeira;
import br.com.financeiro.infra.beans.ClienteFornecedor;
import br.com.financeiro.infra.beans.Credenciadora;
import br.com.financeiro.infra.beans.enums.TipoTransacao;
import br.com.zendavex.configuracao.ConexaoMAIN;
import br.com.zendavex.exceptions.SyncCaixaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class AdministradoraCartaoDAO {

    /**
     * Lê do Gerente a administradora de cartão do código informado; uma administradora vazia
     * (código 0) quando não existe. Bandeira, credenciadora e cliente/fornecedor ficam nulos
     * quando a coluna é nula.
     */
    public AdministradoraCartao get(String codigo) throws SyncCaixaException {
        AdministradoraCartao administradoraCartao = new AdministradoraCartao();
        Connection conexao = null;
        PreparedStatement statment = null;
        String sql = "SELECT * FROM ADMINISTRADORA_CARTAO WHERE CODIGO = ?";
        try {
            conexao = ConexaoMAIN.conexao();
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                administradoraCartao.setCodigo(rs.getInt("CODIGO"));
                administradoraCartao.setCodigo_bandeira(rs.getObject("CODIGO_BANDEIRA") != null ? new Bandeira(rs.getInt("CODIGO_BANDEIRA")) : null);
                administradoraCartao.setCodigo_credenciadora(rs.getObject("CODIGO_CREDENCIADORA") != null ? new Credenciadora(rs.getInt("CODIGO_CREDENCIADORA")) : null);
                administradoraCartao.setCodigo_cliente_fornecedor(rs.getObject("CODIGO_CLIENTE_FORNECEDOR") != null ? new ClienteFornecedor(rs.getInt("CODIGO_CLIENTE_FORNECEDOR")) : null);
                administradoraCartao.setNome(rs.getString("NOME"));
                administradoraCartao.setDescricao(rs.getString("DESCRICAO"));
                administradoraCartao.setTipo_transacao(rs.getString("TIPO_TRANSACAO") != null ? TipoTransacao.valueOf(rs.getString("TIPO_TRANSACAO")) : null);
                administradoraCartao.setDias_recebimento(rs.getInt("DIAS_RECEBIMENTO"));
            }
        } catch (ClassNotFoundException | SQLException | IllegalArgumentException ex) {
            throw new SyncCaixaException("OBTER ADMINISTRADORA_CARTAO " + codigo, ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncCaixaException("FECHAR CONEXAO ADMINISTRADORA_CARTAO", ex);
            }
        }
        return administradoraCartao;
    }
}
