/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Bandeira de cartão, referida pelo código.
 */
@Getter
@Setter
public class Bandeira {

    private int codigo;

    public Bandeira() {
    }

    public Bandeira(int codigo) {
        this.codigo = codigo;
    }
}
