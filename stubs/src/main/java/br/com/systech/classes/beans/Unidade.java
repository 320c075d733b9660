/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Unidade de medida do produto, referida pelo código.
 */
@Getter
@Setter
public class Unidade {

    private int codigo;

    public Unidade() {
    }

    public Unidade(int codigo) {
        this.codigo = codigo;
    }
}
