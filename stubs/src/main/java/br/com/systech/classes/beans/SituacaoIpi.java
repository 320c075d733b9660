/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Situação tributária do IPI (CST), pelo código.
 */
@Getter
@Setter
public class SituacaoIpi {

    private int codigo;

    public SituacaoIpi() {
    }

    public SituacaoIpi(int codigo) {
        this.codigo = codigo;
    }
}
