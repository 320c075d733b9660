/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Marca do produto, referida pelo código.
 */
@Getter
@Setter
public class Marca {

    private int codigo;

    public Marca() {
    }

    public Marca(int codigo) {
        this.codigo = codigo;
    }
}
