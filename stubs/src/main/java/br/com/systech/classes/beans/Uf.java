/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Unidade da federação (tabela UF), pela sigla.
 */
@Getter
@Setter
public class Uf {

    private String uf;

    public Uf() {
    }
}
