/* Stand-in for the outside library br.com.biblioteca: only the members this project calls. */
package br.com.biblioteca;

import java.util.Collections;

public class BibliotecaDAO {

    /**
     * Marcadores de parâmetro de um comando SQL: "?, ?, ..., ?" com a quantidade informada.
     */
    public static String createQuestionParams(int quantidade) {
        return String.join(", ", Collections.nCopies(quantidade, "?"));
    }
}
