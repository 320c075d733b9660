/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * NCM do produto, referido pelo código.
 */
@Getter
@Setter
public class Ncm {

    private String codigoNcm;

    public Ncm() {
    }

    public Ncm(String codigoNcm) {
        this.codigoNcm = codigoNcm;
    }
}
