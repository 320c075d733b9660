/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.dao;

import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.Crediario;
import br.com.systech.classes.beans.Usuario;
import br.com.zendavex.configuracao.ConexaoMAIN;
import br.com.zendavex.exceptions.SyncCaixaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CrediarioDAO {

    /**
     * Lê do Gerente o crediário do código informado (valor_subtotal é o valor pago); um crediário
     * vazio quando não existe.
     */
    public Crediario get(String codigo) throws SyncCaixaException {
        Crediario crediario = new Crediario();
        Connection conexao = null;
        PreparedStatement statment = null;
        String sql = "SELECT * FROM CONTROLE_CREDIARIO WHERE CODIGO = ?";
        try {
            conexao = ConexaoMAIN.conexao();
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                crediario.setUsuario(new Usuario(rs.getInt("CODIGO_USUARIO")));
                crediario.setCliente(new Cliente(rs.getInt("CODIGO_CLIENTE")));
                crediario.setSerie(rs.getInt("CODIGO_SERIE"));
                crediario.setNumeracao(rs.getInt("CODIGO_NUMERO"));
                crediario.setPonto_venda(rs.getInt("CODIGO_PONTO_VENDA"));
                crediario.setValor_subtotal(rs.getBigDecimal("VALOR_PAGO"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncCaixaException("OBTER CONTROLE_CREDIARIO " + codigo, ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncCaixaException("FECHAR CONEXAO CONTROLE_CREDIARIO", ex);
            }
        }
        return crediario;
    }
}
