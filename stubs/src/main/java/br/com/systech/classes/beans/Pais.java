/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * País (tabela PAIS), pelo código.
 */
@Getter
@Setter
public class Pais {

    private int codigo;

    public Pais() {
    }
}
