/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Cidade (tabela CIDADE), com sua UF e seu país.
 */
@Getter
@Setter
public class CidadeIbge {

    private int codigo;
    private String nome;
    private Uf uf;
    private String codigo_ibge;
    private Pais pais;

    public CidadeIbge() {
    }
}
