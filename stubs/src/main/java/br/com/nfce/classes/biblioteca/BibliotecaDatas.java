/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.biblioteca;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class BibliotecaDatas {

    public static String format(LocalDateTime data, String padrao) {
        return data.format(DateTimeFormatter.ofPattern(padrao));
    }

    public static LocalDateTime parse(String data, String padrao) {
        return LocalDateTime.parse(data, DateTimeFormatter.ofPattern(padrao));
    }
}
