/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.dao;

import br.com.nfce.classes.beans.Cliente;
import br.com.nfce.classes.beans.Crediario;
import br.com.nfce.classes.beans.Usuario;
import br.com.zendavex.configuracao.ConexaoCAIXA;
import br.com.zendavex.exceptions.SyncException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CrediarioDAO {

    private Connection conexao;
    private PreparedStatement statment;

    /**
     * Lê o crediário do PDV pelo CODIGO; sem registro, devolve o crediário vazio. As datas vêm em
     * texto ("yyyy-MM-dd HH:mm:ss.0").
     */
    public Crediario get(String codigo) throws SyncException {
        Crediario crediario = new Crediario();
        try {
            conexao = ConexaoCAIXA.conexao();
            String sql = "SELECT * FROM CONTROLE_CREDIARIO WHERE CODIGO = ?";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                crediario.setUsuario(new Usuario(rs.getInt("CODIGO_USUARIO")));
                crediario.setCliente(new Cliente(rs.getInt("CODIGO_CLIENTE")));
                crediario.setSerie(rs.getInt("CODIGO_SERIE"));
                crediario.setNumeracao(rs.getInt("CODIGO_NUMERO"));
                crediario.setPonto_venda(rs.getInt("CODIGO_PONTO_VENDA"));
                crediario.setData(rs.getString("DATA_EMISSAO"));
                crediario.setData_vencimento(rs.getString("DATA_VENCIMENTO"));
                crediario.setHora(rs.getString("HORA_EMISSAO"));
                crediario.setValor_total(rs.getBigDecimal("VALOR_CADASTRO"));
                crediario.setValor_subtotal(rs.getBigDecimal("VALOR_PAGO"));
                crediario.setObservacao(rs.getString("OBSERVACAO"));
                crediario.setQuitada(rs.getString("QUITADA"));
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncException("OBTER CONTROLE_CREDIARIO " + codigo + ": " + ex.getMessage(), ex);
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
        return crediario;
    }
}
