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
 * The fields hold the connection and statement of the running call, so one instance must not run
 * two calls at once.
 */
public class CaixaDAO {

    private Connection conexao;
    private PreparedStatement statment;
    private static final Logger LOGGER = LogManager.getLogger(CaixaDAO.class);

    /**
     * Rows come back in CODIGO order. An empty list means either no match or a query error already
     * shown to the user.
     */
    public List<DominiosSync> get(String situacao) {
        List<DominiosSync> listaRegistro = new ArrayList<>();

        try {
            //conecta ao banco 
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
                registro.setRegistro(rs.getInt("registro"));
                listaRegistro.add(registro);
            }

        } catch (SQLException ex) {
            ErrorController.getViewError(ex, Mensagem.ERRO_OBTER.toString(), Mensagem.ERRO_OBTER_MESSAGE.toString()
                    + ex.getMessage(), null).setVisible(true);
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
     * the update count is ignored; false only after an SQLException.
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
            ErrorController.getViewError(ex, Mensagem.ERRO_ALTERAR.toString(), Mensagem.ERRO_ALTERAR_MESSAGE.toString()
                    + ex.getMessage(), null).setVisible(true);
            LOGGER.error(ex);
        } finally {
            try {
                conexao.close();
                statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString(), ex.getMessage(), null).setVisible(true);
                LOGGER.error(ex);
            }
        }
        return false;
    }
}
