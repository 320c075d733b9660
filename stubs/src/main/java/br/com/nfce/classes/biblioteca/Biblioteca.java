/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.biblioteca;

import java.util.Optional;

public class Biblioteca {

    public static <T> Optional<T> verifica(T valor) {
        return Optional.ofNullable(valor);
    }
}
