/*
 * Puts an icon in the system tray whose popup menu opens the configuration window, shows an
 * information dialog, opens today's log or ends the program. Building the object creates and
 * registers the icon at once, and setAlerta later shows a balloon message through that same icon.
 * If registration fails, the error is shown in a dialog and logged, but the tray field has already
 * been set.
 */
package br.com.zendavex.main;

import br.com.zendavex.dao.Utils;
import br.com.zendavex.enums.Operacao;
import br.com.zendavex.exceptions.SyncException;
import br.com.zendavex.helpers.LogFileHandler;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TrayUtil {

    private TrayIcon tray;
    /**
     * Shared logger, used here for failures when registering the icon.
     */
    static Logger logger = LogManager.getLogger(TrayUtil.class);

    public TrayUtil() {
        initialize();
    }

    private PopupMenu menuTrayIcon() {

        MenuItem itemFechar = new MenuItem("Fechar");
        itemFechar.addActionListener((ActionEvent event) -> {
            // Ends the whole virtual machine with status zero, closing any open windows with it.
            System.exit(0);
        });
        MenuItem itemInformacoes = new MenuItem("Informações");
        itemInformacoes.addActionListener((ActionEvent event) -> {
            StringBuilder operacoesMsg = new StringBuilder("Lista de operações\n\n");
            List<Operacao> operacoes = Arrays.asList(Operacao.values());
            // Each enum constant becomes one line with underscores turned into spaces, so a
            // constant FOO_BAR whose getNome returns x shows as "FOO BAR (x)".
            operacoes.forEach((operacao) -> operacoesMsg.append(operacao.toString().replace("_", " ")).append(" (").append(operacao.getNome()).append(")\n"));
            operacoesMsg.append("\n\n");
            // Both connection files are read again on every click, so edits to the urlBD entries
            // show up without restarting the program.
            Properties conexaoCAIXA = Utils.getProp(System.getProperty("user.dir") + "/conf/connection.properties");
            Properties conexaoMAIN = Utils.getProp(System.getProperty("user.dir") + "/conf/connection_sync.properties");
            operacoesMsg.append("Versão: 4 - Sincronizador (PDV => Gerente)");
            operacoesMsg.append("\n\nPDV => ").append(conexaoCAIXA.getProperty("urlBD"));
            operacoesMsg.append("\nGerente => ").append(conexaoMAIN.getProperty("urlBD"));
            JOptionPane.showMessageDialog(null, operacoesMsg);
        });
        MenuItem itemConfiguracao = new MenuItem("Configuração");
        itemConfiguracao.addActionListener((ActionEvent event) -> {
            // Each click builds a new window, so repeated clicks can open several configuration
            // windows.
            SyncGUI sync = new SyncGUI();
            sync.setVisible(true);
        });
        MenuItem itemLog = new MenuItem("Log");
        itemLog.addActionListener((ActionEvent event) -> {
            try {
                // Only the missing folder or file reaches the dialog below; a Notepad start
                // failure is handled inside abrirArquivoLog.
                LogFileHandler.abrirArquivoLog();
            } catch (SyncException ex) {
                JOptionPane.showMessageDialog(null, "ERRO: " + ex.getMessage());
            }
        });

        // The menu shows items in the order they are added: Configuração, Informações, Log,
        // Fechar.
        PopupMenu popup = new PopupMenu();
        popup.add(itemConfiguracao);
        popup.add(itemInformacoes);
        popup.add(itemLog);
        popup.add(itemFechar);

        return popup;
    }

    private void initialize() {
        // The image is loaded from the classpath resource, not from the working directory.
        Image trayImage = Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/icon/sync.png"));
        tray = new TrayIcon(trayImage, "Sincronizador Domínios", menuTrayIcon());

        SystemTray systray = SystemTray.getSystemTray();

        tray.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getButton() == MouseEvent.BUTTON1) {
                }
            }
        });

        try {
            // Adding can throw AWTException, for example when the platform has no tray, which is
            // caught below.
            systray.add(tray);
        } catch (AWTException e) {
            JOptionPane.showMessageDialog(null, "erro " + e);
            logger.error(e);
        }
    }

    public void setAlerta(String texto) {
        // Shows an informational balloon titled "Atenção!" with the given text next to the icon.
        tray.displayMessage("Atenção!", texto, TrayIcon.MessageType.INFO);
    }

}
