/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * CFOP do produto, referido pelo código.
 */
@Getter
@Setter
public class Cfop {

    private int codigo;

    public Cfop() {
    }

    public Cfop(int codigo) {
        this.codigo = codigo;
    }
}
