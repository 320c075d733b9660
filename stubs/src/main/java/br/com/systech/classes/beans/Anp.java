/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Código ANP do produto (combustíveis).
 */
@Getter
@Setter
public class Anp {

    private String codigo;

    public Anp() {
    }

    public Anp(String codigo) {
        this.codigo = codigo;
    }
}
