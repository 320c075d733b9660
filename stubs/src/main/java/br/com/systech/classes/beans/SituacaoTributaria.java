/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Situação tributária do ICMS (CST), pelo código.
 */
@Getter
@Setter
public class SituacaoTributaria {

    private int codigo;

    public SituacaoTributaria() {
    }

    public SituacaoTributaria(int codigo) {
        this.codigo = codigo;
    }
}
