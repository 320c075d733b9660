package br.com.zendavex.configuracao;

import br.com.zendavex.dao.Utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConexaoMAIN {

    private static Connection con = null;

    private static Properties prop = null;

    private static Logger logger = LogManager.getLogger(ConexaoMAIN.class);

    public ConexaoMAIN() {
    }

    /**
     * Reads connection_sync.properties on every call, so edits apply without a restart. Driver and
     * connection errors are shown and logged here; connection errors are also thrown.
     */
    public static Connection conexao() throws ClassNotFoundException, SQLException {
        //irá ler o arquivo de configuração toda vez
        prop = Utils.getProp(System.getProperty("user.dir") + "/conf/connection_sync.properties");
        try {
            Class.forName("org.firebirdsql.jdbc.FBDriver").newInstance();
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
        // After a driver failure this is the last connection opened, or null if none was.
        return con;
    }
}
