/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.dao;

import br.com.systech.classes.beans.Pais;
import br.com.zendavex.configuracao.ConexaoMAIN;
import br.com.zendavex.exceptions.SyncCaixaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PaisDAO {

    /**
     * Lê do Gerente o país do código informado; um país vazio (código 0) quando não existe.
     */
    public Pais get(String codigo) throws SyncCaixaException {
        Pais pais = new Pais();
        Connection conexao = null;
        PreparedStatement statment = null;
        String sql = "SELECT CODIGO FROM PAIS WHERE CODIGO = ?";
        try {
            conexao = ConexaoMAIN.conexao();
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                pais.setCodigo(rs.getInt("CODIGO"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncCaixaException("OBTER PAIS " + codigo, ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncCaixaException("FECHAR CONEXAO PAIS", ex);
            }
        }
        return pais;
    }
}
