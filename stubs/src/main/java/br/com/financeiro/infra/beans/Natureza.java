/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Natureza financeira do título, referida pelo código.
 */
@Getter
@Setter
public class Natureza {

    private int codigo;

    public Natureza() {
    }

    public Natureza(int codigo) {
        this.codigo = codigo;
    }
}
