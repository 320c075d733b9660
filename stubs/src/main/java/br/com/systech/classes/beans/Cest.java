/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * CEST do produto, referido pelo código.
 */
@Getter
@Setter
public class Cest {

    private String codigo;

    public Cest() {
    }

    public Cest(String codigo) {
        this.codigo = codigo;
    }
}
