/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.beans;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class Caixa {

    private int codigo;
    private PontoVenda codigo_ponto_venda;

    public Caixa(int codigo) {
        this.codigo = codigo;
    }
}
