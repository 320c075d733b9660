/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Código de enquadramento legal do IPI.
 */
@Getter
@Setter
public class EnquadramentoIpi {

    private int codigo;

    public EnquadramentoIpi() {
    }

    public EnquadramentoIpi(int codigo) {
        this.codigo = codigo;
    }
}
