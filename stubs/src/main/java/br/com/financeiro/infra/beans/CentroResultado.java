/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Centro de resultado do título, referido pelo código.
 */
@Getter
@Setter
public class CentroResultado {

    private int codigo;

    public CentroResultado() {
    }
}
