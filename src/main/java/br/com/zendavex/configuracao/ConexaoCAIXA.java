package br.com.zendavex.configuracao;

import br.com.zendavex.dao.Utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Opens connections from conf/connection.properties under the working directory, while ConexaoMAIN
 * reads connection_sync.properties instead.
 */
public class ConexaoCAIXA {

    private static Connection con = null;

    private static Properties prop = null;

    private static Logger logger = LogManager.getLogger(ConexaoCAIXA.class);

    public ConexaoCAIXA() {
    }

    public static Connection conexao() throws ClassNotFoundException, SQLException {
        //irá ler o arquivo de configuração toda vez
        prop = Utils.getProp(System.getProperty("user.dir") + "/conf/connection.properties");
        try {
            Class.forName("org.firebirdsql.jdbc.FBDriver").newInstance();
            // Each call opens a new connection and overwrites con, so the caller owns the returned
            // connection and must close it.
            con = DriverManager.getConnection("jdbc:firebirdsql://" + prop.getProperty("hostBD") + ":" + prop.getProperty("portBD") + "/" + prop.getProperty("urlBD") + "?encoding=UNICODE_FSS",
                    prop.getProperty("usernameBD"), prop.getProperty("passwordBD"));
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            JOptionPane.showMessageDialog(null, "O driver de conexão nao foi adicionado ao projeto.\n" + e.getMessage());
            logger.error(e);
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, "Problemas nos parâmetros de conexão.\n" + e.getMessage());
            logger.error(e);
            throw e;
        }
        // A connection failure is shown, logged and thrown; a driver failure is shown and logged,
        // and con keeps its previous value, null if no call has succeeded.
        return con;
    }
}
