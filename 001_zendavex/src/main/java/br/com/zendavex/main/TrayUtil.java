package br.com.zendavex.main;

import br.com.zendavex.dao.Utils;
import br.com.zendavex.enums.Operacao;
import br.com.zendavex.exceptions.SyncCaixaException;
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

/**
 * Creates the tray icon and registers it with the system tray on construction; alerts shown
 * through setAlerta use this icon.
 */
public class TrayUtil {

    private TrayIcon tray;
    private static final Logger LOGGER = LogManager.getLogger(TrayUtil.class);

    public TrayUtil() {
        initialize();
    }

    private PopupMenu menuTryIcon() {

        MenuItem itemClose = new MenuItem("Fechar");
        itemClose.addActionListener((ActionEvent e) -> {
            // Ends the whole JVM, not just the tray icon.
            System.exit(0);
        });
        MenuItem itemInfo = new MenuItem("Informações");
        itemInfo.addActionListener((ActionEvent e) -> {
            StringBuilder operacoesMsg = new StringBuilder("Lista de operações\n\n");
            List<Operacao> operacoes = Arrays.asList(Operacao.values());
            operacoes.forEach((operacao) -> {
                // Each operation is shown as its constant name with underscores turned into
                // spaces, followed by its getNome value in parentheses.
                operacoesMsg.append(operacao.toString().replace("_", " ")).append(" (").append(operacao.getNome()).append(")\n");
            });
            operacoesMsg.append("\n\n");
            // Both files are read from the working directory's conf folder on every click, so
            // edits show without restarting.
            Properties conexaoMAIN = Utils.getProp(System.getProperty("user.dir") + "/conf/connection.properties");
            Properties conexaoCAIXA = Utils.getProp(System.getProperty("user.dir") + "/conf/connection_sync.properties");
            operacoesMsg.append("Versão: ").append("4 - Sincronizador (PDV => Gerente)");
            operacoesMsg.append("\n\nGerente => ").append(conexaoMAIN.getProperty("urlBD"));
            operacoesMsg.append("\nPDV => ").append(conexaoCAIXA.getProperty("urlBD"));
            JOptionPane.showMessageDialog(null, operacoesMsg);
        });

        MenuItem itemConfig = new MenuItem("Configuração");
        itemConfig.addActionListener((ActionEvent e) -> {
            new SyncCaixaGUI().setVisible(true);
        });
        MenuItem itemLog = new MenuItem("Log");
        itemLog.addActionListener((ActionEvent e) -> {
            try {
                LogFileHandler.abrirArquivoLog();
            } catch (SyncCaixaException ex) {
                JOptionPane.showMessageDialog(null, "ERRO: " + ex.getMessage());
            }
        });

        PopupMenu popup = new PopupMenu();
        popup.add(itemConfig);
        popup.add(itemInfo);
        popup.add(itemLog);
        popup.add(itemClose);
        return popup;
    }

    private void initialize() {
        Image trayImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/icon/syncCaixa.png"));
        // The popup menu is attached here, before the icon is added to the tray.
        tray = new TrayIcon(trayImage, "Sincronizador PDV", menuTryIcon());
        // Throws UnsupportedOperationException on platforms without a system tray, and that
        // exception is not caught here.
        SystemTray sysTray = SystemTray.getSystemTray();
        tray.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                if (evt.getButton() == MouseEvent.BUTTON1) {
                }
            }
        });

        try {
            sysTray.add(tray);
        } catch (AWTException e) {
            JOptionPane.showMessageDialog(null, "erro " + e);
            LOGGER.error(e);
        }
    }

    public void setAlerta(String texto) {
        // Shows an info balloon titled "Atenção!" with the given text as its body.
        tray.displayMessage("Atenção!", texto, TrayIcon.MessageType.INFO);
    }

}
