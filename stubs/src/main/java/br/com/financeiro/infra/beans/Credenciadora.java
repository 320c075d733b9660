/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Credenciadora de cartão, referida pelo código.
 */
@Getter
@Setter
public class Credenciadora {

    private int codigo;

    public Credenciadora() {
    }

    public Credenciadora(int codigo) {
        this.codigo = codigo;
    }
}
