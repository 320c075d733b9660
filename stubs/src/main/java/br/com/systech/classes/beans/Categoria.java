/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Categoria {

    private int codigo;
    private String descricao;

    public Categoria() {
    }

    public Categoria(int codigo) {
        this.codigo = codigo;
    }
}
