/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.dao;

import br.com.systech.classes.beans.CidadeIbge;
import br.com.systech.classes.beans.Contabilista;
import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.beans.enuns.CodigoCSTSimplesNacional;
import br.com.zendavex.configuracao.ConexaoMAIN;
import br.com.zendavex.exceptions.SyncCaixaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EmpresaDAO {

    /**
     * Lê do Gerente a empresa do código informado, com sua cidade (UF e país); uma empresa vazia
     * (código 0) quando não existe.
     */
    public Empresa get(String codigo) throws SyncCaixaException {
        Empresa empresa = new Empresa();
        Connection conexao = null;
        PreparedStatement statment = null;
        String sql = "SELECT E.*, CI.CODIGO_CIDADE AS CIDADE_CODIGO, CI.NOME AS CIDADE_NOME, CI.UF AS CIDADE_UF, "
                + "CI.CODIGO_IBGE AS CIDADE_CODIGO_IBGE, CI.CODIGO_PAIS AS CIDADE_CODIGO_PAIS "
                + "FROM EMPRESA E LEFT JOIN CIDADE CI ON CI.CODIGO_CIDADE = E.CODIGO_CIDADE WHERE E.CODIGO = ?";
        try {
            conexao = ConexaoMAIN.conexao();
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                empresa.setCodigo(rs.getInt("CODIGO"));
                empresa.setContabilista(new Contabilista(rs.getInt("CODIGO_CONTABILISTA")));
                empresa.setRazao_social(rs.getString("RAZAO_SOCIAL"));
                empresa.setNome_fantasia(rs.getString("NOME_FANTASIA"));
                empresa.setCnpj(rs.getString("CNPJ"));
                empresa.setIe(rs.getString("IE"));
                empresa.setResponsavel(rs.getString("RESPONSAVEL"));
                empresa.setCep(rs.getString("CEP"));
                empresa.setRua(rs.getString("RUA"));
                empresa.setNumero(rs.getString("NUMERO"));
                empresa.setComplemento(rs.getString("COMPLEMENTO"));
                empresa.setBairro(rs.getString("BAIRRO"));
                empresa.setUf(rs.getString("UF"));
                empresa.setDdd1(rs.getString("DDD1"));
                empresa.setFone1(rs.getString("FONE1"));
                empresa.setDdd2(rs.getString("DDD2"));
                empresa.setFone2(rs.getString("FONE2"));
                empresa.setEmail(rs.getString("EMAIL"));
                empresa.setCrt(rs.getString("CRT"));
                empresa.setCstSimplesNacional(CodigoCSTSimplesNacional.porCodigo(rs.getObject("CSOSN", Integer.class)));
                empresa.setAmbiente(rs.getString("AMBIENTE"));
                empresa.setMargem_lucro(rs.getBigDecimal("MARGEM_LUCRO"));

                CidadeIbge cidadeIbge = new CidadeIbge();
                cidadeIbge.setCodigo(rs.getInt("CIDADE_CODIGO"));
                cidadeIbge.setNome(rs.getString("CIDADE_NOME"));
                cidadeIbge.setUf(new UfDAO().get(rs.getString("CIDADE_UF")));
                cidadeIbge.setCodigo_ibge(rs.getString("CIDADE_CODIGO_IBGE"));
                cidadeIbge.setPais(new PaisDAO().get(rs.getString("CIDADE_CODIGO_PAIS")));
                empresa.setCidadeIbge(cidadeIbge);
            }
        } catch (ClassNotFoundException | SQLException | IllegalArgumentException ex) {
            throw new SyncCaixaException("OBTER EMPRESA " + codigo, ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncCaixaException("FECHAR CONEXAO EMPRESA", ex);
            }
        }
        return empresa;
    }
}
