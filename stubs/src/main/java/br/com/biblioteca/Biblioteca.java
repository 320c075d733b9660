/* Stand-in for the outside library br.com.biblioteca: only the members this project calls. */
package br.com.biblioteca;

import java.util.Optional;

public class Biblioteca {

    /**
     * Envolve o valor num Optional, vazio quando o valor é nulo.
     */
    public static <T> Optional<T> verifica(T valor) {
        return Optional.ofNullable(valor);
    }
}
