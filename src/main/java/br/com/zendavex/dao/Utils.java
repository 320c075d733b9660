/*
 * Static helpers: one turns a date string into midnight of that day, the other loads a properties
 * file, showing failures in a Swing dialog.
 */
package br.com.zendavex.dao;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Properties;

import javax.swing.JOptionPane;

public class Utils {

    public static LocalDateTime parse(String value, String formatter) {
        // With pattern "dd/MM/yyyy", "05/03/2021" yields 2021-03-05T00:00; unparseable text throws
        // DateTimeParseException.
        return LocalDate.parse(value, DateTimeFormatter.ofPattern(formatter)).atStartOfDay();
    }

    public static Properties getProp(String path) {
        FileInputStream file = null;
        try {
            Properties props = new Properties();
            file = new FileInputStream(path);
            props.load(file);
            return props;
        } catch (FileNotFoundException ex) {
            // Both error branches run finally and then return null, so callers must check for
            // null.
            JOptionPane.showMessageDialog(null, "Arquivo de configurações não encontrado!");
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "Impossível ler arquivo!");
        } finally {
            try {
                // The stream stays null when opening failed, so close is skipped.
                if (file != null) {
                    file.close();
                }
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(null, "Erro!");
            }
        }
        return null;
    }
}
