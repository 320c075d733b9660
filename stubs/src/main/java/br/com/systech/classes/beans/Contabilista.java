/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Contabilista da empresa, referido pelo código.
 */
@Getter
@Setter
public class Contabilista {

    private int codigo;

    public Contabilista() {
    }

    public Contabilista(int codigo) {
        this.codigo = codigo;
    }
}
