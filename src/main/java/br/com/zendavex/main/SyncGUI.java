/*
 * Builds a configuration window with two side-by-side panels, one for each properties file. Each
 * panel has a labelled text field for every key in CHAVES, filled in from that file. criarPainel
 * fills the two field maps during construction, and salvar later reads those same maps to rewrite
 * each file from the trimmed field texts. A success dialog appears only when both files were
 * written.
 */
package br.com.zendavex.main;

import br.com.zendavex.dao.Utils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Janela de configuração: mostra e grava os parâmetros de conexão do PDV
 * (conf/connection.properties) e do Gerente (conf/connection_sync.properties). As classes de
 * conexão leem os arquivos a cada chamada, então o que for salvo vale na próxima sincronização.
 */
public class SyncGUI extends JFrame {

    /**
     * Sets the row order and the only keys that are shown and written. Because gravar writes a
     * fresh Properties, any other entry in a file is dropped on save.
     */
    private static final String[] CHAVES = {"hostBD", "portBD", "urlBD", "usernameBD", "passwordBD"};
    private static final Logger LOGGER = LogManager.getLogger(SyncGUI.class);

    /**
     * Campos de cada arquivo, por chave.
     */
    final Map<String, JTextField> camposPDV = new LinkedHashMap<>();
    final Map<String, JTextField> camposGerente = new LinkedHashMap<>();

    public SyncGUI() {
        super("Configuração");
        JPanel paineis = new JPanel(new GridLayout(1, 2));
        paineis.add(criarPainel("PDV", arquivo("connection.properties"), camposPDV));
        paineis.add(criarPainel("Gerente", arquivo("connection_sync.properties"), camposGerente));
        JButton salvar = new JButton("Salvar");
        salvar.addActionListener(event -> {
            if (salvar()) {
                JOptionPane.showMessageDialog(this, "Configurações salvas!");
            }
        });
        add(paineis, BorderLayout.CENTER);
        add(salvar, BorderLayout.SOUTH);
        // pack must run before centering, because setLocationRelativeTo uses the frame's current
        // size.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Resolved against the working directory: with user.dir set to /opt/sync, this gives
     * /opt/sync/conf/connection.properties.
     */
    private static String arquivo(String nome) {
        return System.getProperty("user.dir") + "/conf/" + nome;
    }

    private JPanel criarPainel(String titulo, String arquivo, Map<String, JTextField> campos) {
        Properties props = Utils.getProp(arquivo);
        JPanel painel = new JPanel(new GridLayout(CHAVES.length, 2));
        painel.setBorder(BorderFactory.createTitledBorder(titulo));
        for (String chave : CHAVES) {
            // A null Properties and a missing key both leave the field empty; 25 is the column
            // width.
            JTextField campo = new JTextField(props != null ? props.getProperty(chave, "") : "", 25);
            campos.put(chave, campo);
            painel.add(new JLabel(chave));
            painel.add(campo);
        }
        return painel;
    }

    /**
     * Grava os dois arquivos com o conteúdo dos campos; false se algum não pôde ser gravado.
     */
    boolean salvar() {
        // && short-circuits, so if the PDV file cannot be written, the Gerente file is not written
        // at all.
        return gravar(arquivo("connection.properties"), camposPDV) && gravar(arquivo("connection_sync.properties"), camposGerente);
    }

    private boolean gravar(String arquivo, Map<String, JTextField> campos) {
        Properties props = new Properties();
        // Trimming means that spaces typed before or after a value in any field, passwords
        // included, are not saved.
        campos.forEach((chave, campo) -> props.setProperty(chave, campo.getText().trim()));
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            props.store(saida, "Configuração de conexão");
            return true;
        } catch (IOException ex) {
            LOGGER.error(ex);
            JOptionPane.showMessageDialog(this, "Impossível gravar o arquivo " + arquivo);
            return false;
        }
    }
}
