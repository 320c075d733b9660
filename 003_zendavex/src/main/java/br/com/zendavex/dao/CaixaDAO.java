package br.com.zendavex.dao;

import br.com.nfce.classes.beans.enums.Mensagem;
import br.com.nfce.classes.error.ErrorController;
import br.com.zendavex.configuracao.ConexaoCAIXA;
import br.com.zendavex.main.DominiosSync;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reads pending sync rows from the DOMINIOSSYNC_CONFIG table and marks them done. Both methods
 * reuse the connection and statement fields, so each call replaces what the previous call left
 * there.
 */
public class CaixaDAO {

    private Connection conexao;
    private PreparedStatement statment;
    private static final Logger LOGGER = LogManager.getLogger(CaixaDAO.class);

    /**
     * Returns rows whose situacao equals the argument, ordered by codigo. On an SQLException an
     * error window is shown and the rows read so far are returned, possibly none.
     */
    public List<DominiosSync> get(String situacao) {
        List<DominiosSync> listaRegistro = new ArrayList<>();
        try {
            conexao = ConexaoCAIXA.conexao();
            String sql = "SELECT * FROM DOMINIOSSYNC_CONFIG WHERE situacao = ? ORDER BY CODIGO";
            statment = conexao.prepareStatement(sql);
            statment.setString(1, situacao);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                DominiosSync registro = new DominiosSync();
                registro.setCodigo(rs.getInt("codigo"));
                registro.setData_hora(rs.getString("data_hora"));
                registro.setOperacao(rs.getString("operacao"));
                registro.setRegistro(rs.getString("registro"));
                listaRegistro.add(registro);
            }
        } catch (SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
        } finally {
            try {
                conexao.close();
                statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
                LOGGER.error(ex);
            }
        }
        return listaRegistro;
    }
    
    /**
     * Sets situacao to 'F' for one codigo. Returns true even when no row has that codigo, because
     * the update count is not checked. Returns false only on an SQLException.
     */
    public boolean attRegistro(int codigo) {
        try {
            conexao = ConexaoCAIXA.conexao();
            String sql = "UPDATE DOMINIOSSYNC_CONFIG SET situacao = 'F' WHERE codigo = ?";
            statment = conexao.prepareStatement(sql);
            statment.setInt(1, codigo);
            statment.executeUpdate();
            return true;
        } catch (SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString() + ex.getMessage(), null).setVisible(true);
            LOGGER.error(ex);
            return false;
        } finally {
            try {
                conexao.close();
                statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
                LOGGER.error(ex);
            }
        }
    }  
}
