/* Stand-in for the outside library br.com.financeiro.infra: only the members this project calls. */
package br.com.financeiro.infra.beans;

import lombok.Getter;
import lombok.Setter;

/**
 * Cliente ou fornecedor ligado ao cadastro financeiro, referido pelo código.
 */
@Getter
@Setter
public class ClienteFornecedor {

    private int codigo;

    public ClienteFornecedor() {
    }

    public ClienteFornecedor(int codigo) {
        this.codigo = codigo;
    }
}
