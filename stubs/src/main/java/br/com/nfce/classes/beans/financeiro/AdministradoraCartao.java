/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.beans.financeiro;

import br.com.nfce.classes.beans.Cliente;

import lombok.Getter;
import lombok.Setter;

/**
 * Administradora de cartão (ADMINISTRADORA_CARTAO) do finalizador.
 */
@Getter
@Setter
public class AdministradoraCartao {

    private int codigo;
    private int dias_recebimento;
    private Cliente codigo_cliente_fornecedor;
}
