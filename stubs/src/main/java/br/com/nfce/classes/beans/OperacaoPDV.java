/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.beans;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * Operação de venda do PDV a que pertence um finalizador; turno é nulo quando não se conhece.
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class OperacaoPDV {

    private int codigo;
    private Turno turno;
}
