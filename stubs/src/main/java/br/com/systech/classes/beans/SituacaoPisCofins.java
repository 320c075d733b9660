/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Situação tributária do PIS ou da COFINS (CST), pelo código.
 */
@Getter
@Setter
public class SituacaoPisCofins {

    private int codigo;

    public SituacaoPisCofins() {
    }

    public SituacaoPisCofins(int codigo) {
        this.codigo = codigo;
    }
}
