/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Origem da mercadoria (tabela da NF-e), pelo código.
 */
@Getter
@Setter
public class Origem {

    private int codigo;

    public Origem() {
    }

    public Origem(int codigo) {
        this.codigo = codigo;
    }
}
