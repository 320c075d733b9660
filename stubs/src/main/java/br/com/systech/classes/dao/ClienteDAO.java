/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.dao;

import br.com.systech.classes.beans.CidadeIbge;
import br.com.systech.classes.beans.Cliente;
import br.com.zendavex.configuracao.ConexaoMAIN;
import br.com.zendavex.exceptions.SyncCaixaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ClienteDAO {

    /**
     * Lê do Gerente o cliente do código informado, com sua cidade (UF e país); um cliente vazio
     * (código 0) quando não existe.
     */
    public Cliente get(String codigo) throws SyncCaixaException {
        Cliente cliente = new Cliente();
        Connection conexao = null;
        PreparedStatement statment = null;
        String sql = "SELECT C.*, CI.CODIGO_CIDADE AS CIDADE_CODIGO, CI.NOME AS CIDADE_NOME, CI.UF AS CIDADE_UF, "
                + "CI.CODIGO_IBGE AS CIDADE_CODIGO_IBGE, CI.CODIGO_PAIS AS CIDADE_CODIGO_PAIS "
                + "FROM CLIENTE C LEFT JOIN CIDADE CI ON CI.CODIGO_CIDADE = C.CODIGO_CIDADE WHERE C.CODIGO = ?";
        try {
            conexao = ConexaoMAIN.conexao();
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                cliente.setCodigo(rs.getInt("CODIGO"));
                cliente.setAtivo(rs.getString("ATIVO"));
                cliente.setNome(rs.getString("NOME"));
                cliente.setRazao(rs.getString("RAZAO"));
                cliente.setCnpj(rs.getString("CNPJ"));
                cliente.setCpf(rs.getString("CPF"));
                cliente.setIe(rs.getString("IE"));
                cliente.setCep(rs.getString("CEP"));
                cliente.setEndereco(rs.getString("ENDERECO"));
                cliente.setNumero(rs.getString("NUMERO"));
                cliente.setComplemento(rs.getString("COMPLEMENTO"));
                cliente.setBairro(rs.getString("BAIRRO"));
                cliente.setUf(rs.getString("UF"));
                cliente.setFone1(rs.getString("FONE1"));
                cliente.setFone2(rs.getString("FONE2"));
                cliente.setEmail(rs.getString("EMAIL"));
                cliente.setObservacao(rs.getString("OBSERVACAO"));
                cliente.setLimite(rs.getString("LIMITE"));
                cliente.setSaldo(rs.getString("SALDO"));
                cliente.setTipo(rs.getString("TIPO"));
                cliente.setEcliente(rs.getString("ECLIENTE"));
                cliente.setEfuncionario(rs.getString("EFUNCIONARIO"));
                cliente.setEfornecedor(rs.getString("EFORNECEDOR"));
                cliente.setEtransportador(rs.getString("ETRANSPORTADOR"));
                cliente.setSexo(rs.getString("SEXO"));

                CidadeIbge cidadeIbge = new CidadeIbge();
                cidadeIbge.setCodigo(rs.getInt("CIDADE_CODIGO"));
                cidadeIbge.setNome(rs.getString("CIDADE_NOME"));
                cidadeIbge.setUf(new UfDAO().get(rs.getString("CIDADE_UF")));
                cidadeIbge.setCodigo_ibge(rs.getString("CIDADE_CODIGO_IBGE"));
                cidadeIbge.setPais(new PaisDAO().get(rs.getString("CIDADE_CODIGO_PAIS")));
                cliente.setCidadeIbge(cidadeIbge);
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncCaixaException("OBTER CLIENTE " + codigo, ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncCaixaException("FECHAR CONEXAO CLIENTE", ex);
            }
        }
        return cliente;
    }
}
