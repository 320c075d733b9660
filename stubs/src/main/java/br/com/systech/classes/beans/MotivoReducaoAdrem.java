/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Motivo da redução do ICMS ad rem, pelo código.
 */
@Getter
@Setter
public class MotivoReducaoAdrem {

    private int codigo;

    public MotivoReducaoAdrem() {
    }

    public MotivoReducaoAdrem(int codigo) {
        this.codigo = codigo;
    }
}
