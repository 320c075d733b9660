/* Stand-in for the outside library br.com.nfce.classes: only the members this project calls. */
package br.com.nfce.classes.beans;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;

/**
 * Sangria ou suprimento do caixa (MOVIMENTO_CAIXA).
 */
@Getter
@Setter
public class MovimentoCaixa {

    private int codigo;
    private int codigo_caixa;
    private int codigo_turno;
    private int codigo_usuario;
    private String tipo;
    private BigDecimal valor;
    private LocalDateTime data_movimento;
    private String descricao;
}
