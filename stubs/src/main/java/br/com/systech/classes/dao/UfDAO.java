/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.dao;

import br.com.systech.classes.beans.Uf;
import br.com.zendavex.configuracao.ConexaoMAIN;
import br.com.zendavex.exceptions.SyncCaixaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UfDAO {

    /**
     * Lê do Gerente a UF da sigla informada; uma UF vazia quando não existe.
     */
    public Uf get(String uf) throws SyncCaixaException {
        Uf registro = new Uf();
        Connection conexao = null;
        PreparedStatement statment = null;
        String sql = "SELECT UF FROM UF WHERE UF = ?";
        try {
            conexao = ConexaoMAIN.conexao();
            statment = conexao.prepareStatement(sql);
            statment.setString(1, uf);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                registro.setUf(rs.getString("UF"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncCaixaException("OBTER UF " + uf, ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncCaixaException("FECHAR CONEXAO UF", ex);
            }
        }
        return registro;
    }
}
