/* Stand-in for the outside library br.com.biblioteca: only the members this project calls. */
package br.com.biblioteca;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;

public class BibliotecaDatas {

    /**
     * Data e hora no padrão informado (ex.: "yyyy-MM-dd HH:mm:ss"); nulo quando a data é nula.
     */
    public static String format(LocalDateTime data, String padrao) {
        return data == null ? null : data.format(DateTimeFormatter.ofPattern(padrao));
    }

    /**
     * Lê a data no padrão informado; um padrão só de data (ex.: "yyyy-MM-dd") dá meia-noite.
     */
    public static LocalDateTime parse(String data, String padrao) {
        DateTimeFormatter formatter = new DateTimeFormatterBuilder()
                .appendPattern(padrao)
                .parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
                .toFormatter();
        return LocalDateTime.parse(data, formatter);
    }
}
