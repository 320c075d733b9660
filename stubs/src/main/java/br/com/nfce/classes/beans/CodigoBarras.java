/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.beans;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor
@AllArgsConstructor
public class CodigoBarras {

    private String codigo_barras;
}
