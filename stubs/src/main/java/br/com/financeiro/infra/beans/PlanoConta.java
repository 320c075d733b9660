/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Plano de contas do título, referido pelo código.
 */
@Getter
@Setter
public class PlanoConta {

    private int codigo;

    public PlanoConta() {
    }

    public PlanoConta(int codigo) {
        this.codigo = codigo;
    }
}
