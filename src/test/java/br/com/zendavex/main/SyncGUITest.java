/*
 * Tests the synchronisation setup window and the connection and DAO classes against real database
 * settings, running each case in a temporary working folder. Each test copies
 * conf/connection.properties and conf/connection_sync.properties from the current user.dir into a
 * @TempDir, points user.dir at that folder, and restores the previous value in finally. The first
 * test saves an edit made in SyncGUI and checks both the written file and the database that the
 * next ConexaoCAIXA connection opens. The second test plants a wrong password and checks how each
 * connection and DAO call reports the failure.
 */
package br.com.zendavex.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.zendavex.configuracao.ConexaoCAIXA;
import br.com.zendavex.configuracao.ConexaoMAIN;
import br.com.zendavex.dao.CaixaDAO;
import br.com.zendavex.dao.DomDAO;
import br.com.zendavex.exceptions.SyncCaixaException;
import br.com.zendavex.exceptions.SyncException;

import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SyncGUITest {

    @Test
    void configuracaoSalvaValeNaProximaConexao(@TempDir Path pasta) throws Exception {
        // user.dir is a JVM-wide property, so the old value is kept for the finally block;
        // otherwise later tests would read the temporary conf.
        String original = System.getProperty("user.dir");
        Files.createDirectories(pasta.resolve("conf"));
        for (String nome : new String[]{"connection.properties", "connection_sync.properties"}) {
            // Copies rather than edits, so salvar() overwrites only the temporary files and never
            // the project's own conf.
            Files.copy(Path.of(original, "conf", nome), pasta.resolve("conf").resolve(nome), StandardCopyOption.REPLACE_EXISTING);
        }
        System.setProperty("user.dir", pasta.toString());
        try {
            SyncGUI gui = new SyncGUI();
            String bancoGerente = gui.camposGerente.get("urlBD").getText();
            // o PDV passa a apontar para o banco do Gerente
            gui.camposPDV.get("urlBD").setText(bancoGerente);
            assertTrue(gui.salvar());
            gui.dispose();
            assertTrue(Files.readString(pasta.resolve("conf/connection.properties"), StandardCharsets.ISO_8859_1).contains("urlBD=" + bancoGerente));
            try (Connection con = ConexaoCAIXA.conexao()) {
                // MON$DATABASE is Firebird's monitoring table for the current attachment, and TRIM
                // drops the CHAR padding, so the name the server reports must equal the saved
                // urlBD exactly.
                var rs = con.createStatement().executeQuery("SELECT TRIM(MON$DATABASE_NAME) FROM MON$DATABASE");
                rs.next();
                assertEquals(bancoGerente, rs.getString(1));
            }
        } finally {
            System.setProperty("user.dir", original);
        }
    }

    @Test
    void senhaErradaChegaAoChamadorComoErroDeConexao(@TempDir Path pasta) throws Exception {
        String original = System.getProperty("user.dir");
        Files.createDirectories(pasta.resolve("conf"));
        for (String nome : new String[]{"connection.properties", "connection_sync.properties"}) {
            // The replace puts "errada" in front of the existing password, e.g. passwordBD=abc
            // becomes passwordBD=erradaabc, so the stored password no longer matches.
            Files.writeString(pasta.resolve("conf").resolve(nome), Files.readString(Path.of(original, "conf", nome)).replace("passwordBD=", "passwordBD=errada"));
        }
        // fecha os avisos de conexão, como o usuário faria
        Timer fechaAvisos = new Timer(100, e -> {
            for (Window janela : Window.getWindows()) {
                if (janela instanceof JDialog && janela.isShowing()) {
                    janela.dispose();
                }
            }
        });
        System.setProperty("user.dir", pasta.toString());
        // The Swing Timer fires on the event thread every 100 ms and repeats until stopped, so any
        // warning dialog raised by the failing calls below is dismissed without user input.
        fechaAvisos.start();
        try {
            assertThrows(SQLException.class, ConexaoCAIXA::conexao);
            assertThrows(SQLException.class, ConexaoMAIN::conexao);
            // nas primeiras chamadas de cada DAO, sem conexão aberta
            assertThrows(SyncCaixaException.class, () -> new CaixaDAO().excluirCB("1"));
            // attRegistro reports the failure by returning false instead of throwing.
            assertFalse(new CaixaDAO().attRegistro(1));
            assertThrows(SyncException.class, () -> new DomDAO().excluir(1));
        } finally {
            // Stopped before user.dir is restored, so the repeating timer does not keep closing
            // dialogs after this test.
            fechaAvisos.stop();
            System.setProperty("user.dir", original);
        }
    }
}
